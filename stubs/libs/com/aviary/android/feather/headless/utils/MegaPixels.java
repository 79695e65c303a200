// Stand-in for the Aviary SDK's MegaPixels (com.aviary.android.feather.headless.utils), a vendor
// library that no registry serves: the output sizes in megapixels, in order, so MpN.ordinal() is N
// as the editor's "output-hires-megapixels" extra expects.
package com.aviary.android.feather.headless.utils;

public enum MegaPixels {
	Mp0, Mp1, Mp2, Mp3, Mp4, Mp5
}
