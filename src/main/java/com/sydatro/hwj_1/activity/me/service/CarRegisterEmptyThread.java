/*
 * Holds a CarRegisterActivity, but its run body is empty, so starting it does nothing.
 */
package com.sydatro.hwj_1.activity.me.service;

class CarRegisterEmptyThread extends Thread {

    final CarRegisterActivity activity;

    CarRegisterEmptyThread(CarRegisterActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
