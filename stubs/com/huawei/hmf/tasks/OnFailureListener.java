package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei HMF tasks' failure listener (com.huawei.hmf:tasks, which the registry does
 * not serve).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
