/*
 * Runnable that calls fetchAccessToken on its fragment, on whichever thread runs it.
 */
package cn.ralledor.phone.user.view;

class LoginFragmentRunnable implements Runnable {
    final LoginFragment fragment;
    LoginFragmentRunnable(LoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.fetchAccessToken();
    }
}
