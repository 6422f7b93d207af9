/*
 * Runs activity.uploadCarWithPhoto on a new thread so the upload does not block the thread that
 * starts it.
 */
package com.sydatro.hwj_1.activity.me.service;

class CarRegisterSubmitThread extends Thread {

    final CarRegisterActivity activity;

    CarRegisterSubmitThread(CarRegisterActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.uploadCarWithPhoto();
    }
}
