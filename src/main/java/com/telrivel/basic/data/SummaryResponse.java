/*
 * Groups a list of SummaryItem totals with a list of DrunkRecordOut records.
 */
package com.telrivel.basic.data;

import java.util.List;

public class SummaryResponse {
    public List<SummaryItem> totals;
    public List<DrunkRecordOut> records;
}
