/*
 * Plain data holder for one ad event, filled field by field and passed to AdReporter.
 */
package com.fentalix.sdk;

public final class AdEventRecord {
    /** 请求的广告id */
    public String requestId;
    /** 广告位id */
    public String placementId;
    /** 结果状态 */
    public String status;
    /** 错误码 */
    public String errorCode;
}
