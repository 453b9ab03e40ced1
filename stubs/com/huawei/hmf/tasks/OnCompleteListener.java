package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei HMF tasks' completion listener (com.huawei.hmf:tasks, which the registry
 * does not serve).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
