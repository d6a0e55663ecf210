package yzhl.com.hzd.diet.presenter;

/**
 * Callback through which a component hands back the title it has set.
 */
public interface GetTitleListener {
    /**
     * 获取设置的Title
     * @param title
     */
    void getTitle(String title);
}
