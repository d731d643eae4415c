/*
 * Record callbacks: a load gives a RecordBean or an error message, and a successful delete carries
 * the deleted record's id while a failed one carries nothing.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.RecordBean;

public interface RecordView extends BaseView {

    void onGetRecordSuccess(RecordBean recordBean);

    void onGetRecordFail(String msg);

    void onDeleteRecordSuccess(String id);

    void onDeleteRecordFail();
}
