/*
 * Closes the owning callback activity's progress dialog titled 班次查询中 when run. Any exception from
 * dismiss is printed and swallowed, so a failure stays inside this task.
 */
package cn.ralledor.phone.coach.ticket.ui;

/**
 * dismiss 进度框延迟任务。
 */
class DismissDelayRunnable implements Runnable {

    final PhoneScheduleQueryCallback parent;

    DismissDelayRunnable(PhoneScheduleQueryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.activity.progressDialog.dismiss("班次查询中");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
