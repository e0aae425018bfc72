package com.zenvitec.buzzvideo

/**
 * An interface for checking video click eligibility.
 */
interface VideoClickChecker {
  /**
   * Whether the video can be clicked.
   * @return If can be clicked, true, false otherwise.
   */
  fun canClick(): Boolean
}
