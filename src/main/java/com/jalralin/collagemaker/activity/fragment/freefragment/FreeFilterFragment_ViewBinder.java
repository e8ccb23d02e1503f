/*
 * Butter Knife entry point for FreeFilterFragment. bind casts the target object to the fragment
 * and returns a FreeFilterFragmentBinder whose unbind later releases the apply button.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeFilterFragment_ViewBinder implements ViewBinder {
	@Override
	public final Unbinder bind(
			Finder butterKnifeFinder,
			Object object2, 
			Object object3
			) {
		return new FreeFilterFragmentBinder<>( 
					(FreeFilterFragment)object2,
					 butterKnifeFinder,
					 object3
				 );
	}
}
