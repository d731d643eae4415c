/*
 * Record callbacks: a load gives a RecordBean or an error message, and a successful delete carries
 * a message while a failed one carries nothing.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.RecordBean;

public interface RecordView extends BaseView {

    void onGetRecordSuccess(RecordBean userRecordBean);

    void onGetRecordFail(String msg);

    void onDeleteRecordSuccess(String msg);

    void onDeleteRecordFail();
}
