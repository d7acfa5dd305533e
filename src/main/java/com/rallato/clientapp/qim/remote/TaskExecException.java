package com.rallato.clientapp.qim.remote;

/**
 * A task that ended without a result: errType and errCode as the long link reported them.
 */
public class TaskExecException extends MarsTaskException {
    public final int errType;
    public final int errCode;

    public TaskExecException(int errType, int errCode) {
        super(String.format("task end without result, errType=%s, errCode=%s", errType, errCode));
        this.errType = errType;
        this.errCode = errCode;
    }
}
