/*
 * Holder for the name and nullable id of a newly requested report.
 */
package com.ixralin.pojos;

public class NewReportRequestResponse {
    public NewReportRequestResponse() {
    }

    public String name;

    public Long id;
}
