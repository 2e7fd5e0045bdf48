package com.mivorio.dev746057.app919639;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
	
	@Override
	public final void a(f_2 builder) {
		// Requests ARGB_8888 decoding, four bytes per pixel, with alpha.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}

}
