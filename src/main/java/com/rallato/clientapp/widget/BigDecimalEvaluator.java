package com.rallato.clientapp.widget;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

/**
 * Interpolates between two amounts, for NumberRunningTextView's running decimal number.
 */
public class BigDecimalEvaluator implements TypeEvaluator<BigDecimal> {

    @Override
    public BigDecimal evaluate(float fraction, BigDecimal startValue, BigDecimal endValue) {
        return startValue.add(endValue.subtract(startValue).multiply(BigDecimal.valueOf(fraction)));
    }
}
