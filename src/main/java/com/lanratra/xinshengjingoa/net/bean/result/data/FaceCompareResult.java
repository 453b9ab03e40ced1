/*
 * Face-match outcome made of a match flag, a similarity and a message; the no-argument constructor
 * leaves them false, 0.0 and null.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class FaceCompareResult {
    public boolean match;
    public float similarity;
    public String message;

    public FaceCompareResult() {}

    public FaceCompareResult(boolean match, float similarity, String message) {
        this.match = match;
        this.similarity = similarity;
        this.message = message;
    }
}
