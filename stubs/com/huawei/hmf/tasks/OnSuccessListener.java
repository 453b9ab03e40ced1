package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei HMF tasks' success listener (com.huawei.hmf:tasks, which the registry does
 * not serve).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
