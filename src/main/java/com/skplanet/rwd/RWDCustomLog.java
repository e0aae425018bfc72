package com.skplanet.rwd;

/**
 * 컨텐츠 로그를 위한 객체 클래스입니다.
 * 
 *
 */
public class RWDCustomLog {
    private String mTag1;
    private String mTag2;
    private String mTag3;
    private String mLogId;
    private String mLogVariable;

   /**
    * 로그 객체 생성.
    * @param tag1 To1Tag
    * @param logId Logid
    */
    public RWDCustomLog(String tag1, String logId) {
        mTag1 = tag1;
        mLogId = logId;
    }
    /**
     * 로그 객체 생성.
     * @param tag1 To1Tag
     * @param tag2 Tag2
     * @param tag3 Tag3
     * @param logid Logid
     * @param logVariable LogValiable
     */
    public RWDCustomLog(String tag1, String tag2, String tag3, String logid,
            String logVariable) {
        // tag3 and logVariable are stored by this constructor, so getTag3() and
        // getLogVariable() return them until their setters are called.
        mTag1 = tag1;
        mTag2 = tag2;
        mTag3 = tag3;
        mLogId = logid;
        mLogVariable = logVariable;
    }
    /**
     * Tag1 지정. 
     * @param tag string
     */
    public void setTag1(String tag) {
        mTag1 = tag;
    }
    /**
     * Tag2 지정. 
     * @param tag string
     */
    public void setTag2(String tag) {
        mTag2 = tag;
    }
    /**
     * Tag3 지정. 
     * @param tag string
     */
    public void setTag3(String tag) {
        mTag3 = tag;
    }
    /**
     * Log Id 지정. 
     * @param logId  Logid
     */
    public void setLogId(String logId) {
        mLogId = logId;
    }
    /** 미사용. */
    public void setLogVariable(String logVariable) {
        mLogVariable = logVariable;
    }

  /**
     * Tag1 반환. 
     * @return string
     */
    public String getTag1() {
        return mTag1;
    }
  /**
   * Tag2 반환. 
   * @return string
   */
    public String getTag2() {
        return mTag2;
    }
  /**
   * Tag3 반환. 
   * @return string
   */
    public String getTag3() {
        return mTag3;
    }
    /**
     * Log Id 반환. 
     * @return string
     */
    public String getLogId() {
        return mLogId;
    }
  /** 미사용. */
    public String getLogVariable() {
        return mLogVariable;
    }

}
