package com.zenvitec.buzzad.benefit
