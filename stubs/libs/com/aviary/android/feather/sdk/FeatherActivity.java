// Stand-in for the Aviary photo editor's FeatherActivity (com.aviary.android.feather.sdk), a
// vendor library that no registry serves: it edits nothing. It hands the input picture (the
// intent's data, a file:// Uri) back as the output: the picture is copied to the file named by
// MediaStore.EXTRA_OUTPUT, and the result is RESULT_OK with that Uri as its data, as the editor
// answers after "save". When the picture can't be copied the result is RESULT_CANCELED.
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri input = getIntent().getData();
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			InputStream in = getContentResolver().openInputStream(input);
			OutputStream out = new FileOutputStream(new File(output.getPath()));
			byte[] buffer = new byte[8192];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
