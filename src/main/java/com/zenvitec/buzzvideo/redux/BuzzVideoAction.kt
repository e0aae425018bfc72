/*
 * Empty sub-interface of Action that narrows actions to this video feature.
 */
package com.zenvitec.buzzvideo.redux

interface BuzzVideoAction : Action
