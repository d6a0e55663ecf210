/*
 * Sends the friend-list requests of the "me" screens to the model: it fetches the list, adds,
 * edits and deletes friends. Each method takes its data from the attached view, or from an
 * argument for delete, and calls iModel.request with a string key. Results go to the caller's
 * Handler. The add and edit methods check the form first and show a prompt instead of sending when
 * a field fails. The view passed to the constructor must implement IMyFriendsView for list and
 * delete, and IMyFriendsAddView for add and edit, because each method casts iView to the interface
 * it needs.
 */
package yzhl.com.hzd.me.presenter.friendspresenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.ValidateUtil;

import yzhl.com.hzd.me.IMyFriendsAddView;
import yzhl.com.hzd.me.IMyFriendsView;
import yzhl.com.hzd.me.bean.friendsbean.FriendAddRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.FriendDelRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.FriendListRequestBean;

public class FriendListPresenter extends AbsPresenter{

    public FriendListPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取好友列表数据
     */
    public void getMyFriendListData(Handler handler){
        // This cast throws ClassCastException if the presenter was built with a view that does not
        // implement IMyFriendsView.
        IMyFriendsView recordView = (IMyFriendsView) iView;
        FriendListRequestBean myRecordBean = recordView.getFriendListRequestBean();
        try {
            // The key "FriendListDate" picks the request, and the result comes back through the
            // given handler. Both checked exceptions are only printed, so this method sends the
            // view no error message.
            iModel.request(recordView.getContext(),myRecordBean,"FriendListDate",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
    /**
     * 添加好友列表数据
     */
    public void getMyFriendAddDate(Handler handler){
        IMyFriendsAddView recordView = (IMyFriendsAddView) iView;
        FriendAddRequestBean myRecordBean = recordView.getFriendAddRequestBean();
        // The checks run in order: name, then relation, then phone. The first empty field shows
        // its own prompt and returns, so the user sees only one message at a time. A null getter
        // result here would throw NullPointerException instead of showing a prompt.
        if (myRecordBean.getName().isEmpty()){
                recordView.showMessage("请输入名字");
                return;
            }
        if (myRecordBean.getRelation().isEmpty()){
                recordView.showMessage("请选择关系");
                return;
            }
        if (myRecordBean.getPhone().isEmpty()){
                recordView.showMessage("请输入手机号");
                return;}
            // A phone number is sent only if ValidateUtil.isNumber accepts it and it has exactly
            // 11 characters. For example, "13800000000" is sent, while a 10-character string shows
            // the error prompt.
            if (ValidateUtil.isNumber(myRecordBean.getPhone()) && (myRecordBean.getPhone().length()) == 11){
                try {
                    iModel.request(recordView.getContext(),myRecordBean,"AddFriendDate",handler);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }else{
                recordView.showMessage("手机号输入有误");
                return;
            }
    }
    /**
     * 编辑好友列表数据
     */
    public void getMyFriendEditDate(Handler handler){
        IMyFriendsAddView recordView = (IMyFriendsAddView) iView;
        FriendAddRequestBean myRecordBean = recordView.getFriendAddRequestBean();
        // Editing checks only the name. Relation and phone go to the "EditFriendDate" request
        // unchecked.
        if (myRecordBean.getName().isEmpty()){
            recordView.showMessage("请输入名字");
            return;
        }
        try {
            iModel.request(recordView.getContext(),myRecordBean,"EditFriendDate",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
    }
    /**
     * 删除好友列表数据
     */
    public void getMyFriendDelDate(Handler handler, FriendDelRequestBean bean){
        // Delete takes its bean from the argument, not from the view. Only the context comes from
        // the view, and the request goes out under the key "PatientBound".
        IMyFriendsView recordView = (IMyFriendsView) iView;
        try {
            iModel.request(recordView.getContext(),bean,"PatientBound",handler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
