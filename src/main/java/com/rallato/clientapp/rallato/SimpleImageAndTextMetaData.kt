/*
 * Builds a SimpleImageAndTextHolder from the parent ViewGroup only and ignores the view type;
 * SimpleImageAndTextMetaData uses it as its creator.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleImageAndTextHolder

object SimpleImageAndTextHolderFactory : (ViewGroup, Int) -> SimpleImageAndTextHolder{
    override fun invoke(parent: ViewGroup, type: Int): SimpleImageAndTextHolder {
        return SimpleImageAndTextHolder(parent)
    }
}
