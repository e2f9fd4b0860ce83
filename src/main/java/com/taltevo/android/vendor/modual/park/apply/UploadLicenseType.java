/*
 * Lists the four kinds of papers a card application can ask for. Each constant ties the code a lot
 * sends to a step title, one or two upload tips, and the information type its pictures are sent
 * under. fromCode turns a lot's code into a constant by scanning values() in order. A null getTip2
 * is what marks a paper as one-sided, as BUSINESS is.
 */
package com.taltevo.android.vendor.modual.park.apply;

/**
 * The papers a card application asks for (the lot lists their codes): the step title, the tips
 * for the front and, for two-sided papers, the back, and the type the uploaded pictures are sent
 * under.
 */
public enum UploadLicenseType {
    IDENTITY("identity", "身份证", "请上传身份证正面照片", "请上传身份证反面照片", InformationType.IDENTITY_CARD),
    DRIVER("driver", "驾驶证", "请上传驾驶证正页照片", "请上传驾驶证副页照片", InformationType.DRIVER_LICENSE),
    DRIVING("driving", "行驶证", "请上传行驶证正页照片", "请上传行驶证副页照片", InformationType.DRIVING_LICENSE),
    /**
     * BUSINESS has no back tip, so code that asks for a second picture must check getTip2 for null
     * first.
     */
    BUSINESS("business", "营业执照", "请上传营业执照照片", null, InformationType.BUSINESS_LICENSE);

    /**
     * The information type an uploaded picture is described with.
     */
    public enum InformationType {
        IDENTITY_CARD("identity_card"), DRIVER_LICENSE("driver_license"), DRIVING_LICENSE("driving_license"),
        BUSINESS_LICENSE("business_license");

        /**
         * The string the pictures' type is sent as, for example DRIVER_LICENSE gives
         * driver_license.
         */
        private final String code;

        InformationType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final String code;
    private final String name;
    private final String tip1;
    private final String tip2;
    private final InformationType contentType;

    UploadLicenseType(String code, String name, String tip1, String tip2, InformationType contentType) {
        this.code = code;
        this.name = name;
        this.tip1 = tip1;
        this.tip2 = tip2;
        this.contentType = contentType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTip1() {
        return tip1;
    }

    /**
     * The tip for the back side; null for a one-sided paper.
     */
    public String getTip2() {
        return tip2;
    }

    public InformationType getContentType() {
        return contentType;
    }

    /**
     * Null for null or unknown codes.
     */
    public static UploadLicenseType fromCode(String code) {
        // equals is called on the constant's code, not on the argument, so a null argument matches
        // nothing and falls through to null instead of throwing. Matching is case-sensitive, so
        // Identity finds nothing.
        for (UploadLicenseType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
