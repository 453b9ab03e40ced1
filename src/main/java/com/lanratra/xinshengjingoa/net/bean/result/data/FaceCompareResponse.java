/*
 * Face comparison reply: request_id, success flag and timestamp, a Result with the comparison
 * outcome, and the Parameters used (threshold, model, method).
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

/**
 * 人脸对比接口返回数据结构
 */
public class FaceCompareResponse {
    public String request_id;
    public Result result;
    public Parameters parameters;
    public boolean success;
    public String timestamp;

    /**
     * Inside this class, Result names this nested type, not the generic response envelope in the
     * parent package.
     */
    public static class Result {
        public float similarity;
        public boolean is_same_person;
        public FacesDetected faces_detected;
        public String message;


    }

    public static class FacesDetected {
        public int image1;
        public int image2;


    }

    public static class Parameters {
        public float threshold;
        public String model;
        public String method;

    }
}
