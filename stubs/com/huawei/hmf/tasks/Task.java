package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei HMF tasks' Task (com.huawei.hmf:tasks, which the registry does not serve):
 * the four members the app's copy of the task implementation overrides.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isSuccessful();
}
