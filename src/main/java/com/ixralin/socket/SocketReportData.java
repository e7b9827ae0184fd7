/*
 * Plain holder of seven public, nullable fields. toString shows only status, requestId and
 * resultId, so status 2, requestId 10 and no resultId give Status: 2 RequestId: 10 ResultId: null
 * with a trailing space.
 */
package com.ixralin.socket;

public class SocketReportData {

    public Integer status;
    public Long requestId;
    public Long resultId;
    public String type;
    public Integer reportId;
    public String executionTime;
    public String createTime;


    @Override
    public String toString() {
        String statusString = status + " ";
        String requestIdString = requestId + " ";
        String resultIdString = resultId + " ";
        return "Status: " + statusString +
                "RequestId: " + requestIdString +
                "ResultId: " + resultIdString
                ;
    }
}
