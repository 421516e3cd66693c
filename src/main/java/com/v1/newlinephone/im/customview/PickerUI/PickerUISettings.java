/*
 * Immutable picker settings made through Builder. It holds the autoDismiss flag that
 * PickerUIColumns.setSettings reads.
 */
package com.v1.newlinephone.im.customview.PickerUI;

/**
 * 选择器的配置，由 Builder 生成。
 */
public class PickerUISettings {

    private final boolean autoDismiss;

    private PickerUISettings(Builder builder) {
        this.autoDismiss = builder.autoDismiss;
    }

    boolean isAutoDismiss() {
        return autoDismiss;
    }

    /**
     * autoDismiss stays false unless withAutoDismiss is called. Each setter returns the builder
     * for chaining.
     */
    public static class Builder {
        private boolean autoDismiss;

        /**
         * 选中一项后是否自动收起面板。
         */
        public Builder withAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public PickerUISettings build() {
            return new PickerUISettings(this);
        }
    }
}
