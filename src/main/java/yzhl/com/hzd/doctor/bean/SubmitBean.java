package yzhl.com.hzd.doctor.bean;

import java.io.Serializable;

/**
 * Order submitted from the phone consultation screen.
 */
public class SubmitBean implements Serializable {
}
