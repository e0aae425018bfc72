/*
 * Empty marker interface that tags a type as an action.
 */
package com.zenvitec.buzzvideo.redux

interface Action
