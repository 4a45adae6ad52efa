/*
 * Completes a passenger delete started by RiderDeleteClickListener. On a result it removes the
 * deleted entry from the manager activity's list, refreshes the adapter, shows the returned
 * message and closes the tip dialog; on an error it closes the dialog and shows the error. The id
 * to remove is read from the activity's current ou when the result arrives, not when the request
 * was sent.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

class RiderDeleteCallback extends TypedResultHandler {
    final RiderDeleteClickListener owner;

    RiderDeleteCallback(RiderDeleteClickListener owner) {
        super();
        this.owner = owner;
    }

    protected void onDeleteSuccess(String message) {
        String idToDelete = this.owner.activity.ou.getId();
        int deleteIndex = 0;

        // The scan does not stop at the first match, so the last entry whose id equals ou's id is
        // the one removed.
        for (int i = 0; i < this.owner.activity.data.size(); ++i) {
            String currentId = this.owner.activity.data.get(i).getId();
            if (idToDelete != null && idToDelete.equals(currentId)) {
                deleteIndex = i;
            }
        }

        this.owner.activity.data.remove(deleteIndex);
        this.owner.activity.adapter.notifyDataSetChanged();
        MyApplication.showToast(message);
        this.owner.activity.tipDialog.dismiss();
    }

    @Override
    protected void onFirstMessage(String s) {

    }

    @Override
    protected void onSecondMessage(String s) {

    }

    @Override
    protected void onOtherMessage(Message message) {

    }

    @Override
    protected void onError(String errorMessage) {
        this.owner.activity.tipDialog.dismiss();
        MyApplication.showToast(errorMessage);
    }

    @Override
    protected void onResult(Object object) {
        this.onDeleteSuccess((String) object);
    }
}
