/*
 * Empty class with no fields, methods or superclass.
 */
package yzhl.com.hzd.me.presenter;

public class SaveAppUserInfoPasswordPresenter {

}
