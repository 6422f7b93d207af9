/*
 * Keeps a reference to a CarRegisterActivity, but run is empty, so the thread does no work.
 */
package com.sydatro.hwj_1.activity.me.service;

class CarRegisterIdleThread extends Thread {

    final CarRegisterActivity activity;

    CarRegisterIdleThread(CarRegisterActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
