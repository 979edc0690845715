/*
 * Keeps the two image views found in one list row.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.jobcardimage;

import android.widget.ImageView;

class ViewHolder {
     ImageView cancelIm;
     ImageView imageView;
}
