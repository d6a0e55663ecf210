/*
 * Empty class; it declares no fields, methods or superclass.
 */
package yzhl.com.hzd.me.presenter;

public class SaveAppUserInfoPhonePresenter {

}
