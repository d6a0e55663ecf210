/*
 * Contract for an object that can report a remaining time as a long.
 */
package yzhl.com.hzd.doctor.presenter;

public interface CountTimeInterface {
    /**
     * 获取剩余时间
     */
    long getRemainTime();
}
