package com.valdatra.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cuts a stretch out of a video without re-encoding it.
 */
public class TrimVideoUtils {

	/**
	 * Copies the part of the video at srcPath between startSec and endSec (seconds) into a new MP4
	 * in Pictures/ValdaTra and returns that file's path, e.g. doTrim(path, 0, 15) keeps the first
	 * 15 seconds. The cut starts at the key frame at or before startSec. If the video can't be cut,
	 * the source path comes back, so the whole video is used.
	 */
	public static String doTrim(String srcPath, int startSec, int endSec) {
		File dir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ValdaTra");
		dir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File dst = new File(dir, "TRIM_" + timeStamp + ".mp4");

		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(srcPath);
			muxer = new MediaMuxer(dst.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

			int trackCount = extractor.getTrackCount();
			int[] muxerTrack = new int[trackCount];
			int bufferSize = 1024 * 1024;
			for (int i = 0; i < trackCount; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				extractor.selectTrack(i);
				muxerTrack[i] = muxer.addTrack(format);
				if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}

			// keep the recorded orientation
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(srcPath);
			String rotation = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			retriever.release();
			if (rotation != null) {
				muxer.setOrientationHint(Integer.parseInt(rotation));
			}

			long startUs = startSec * 1000000L;
			long endUs = endSec * 1000000L;
			extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long firstUs = -1;
			muxer.start();
			while (true) {
				info.offset = 0;
				info.size = extractor.readSampleData(buffer, 0);
				if (info.size < 0) {
					break;
				}
				long sampleUs = extractor.getSampleTime();
				int track = extractor.getSampleTrackIndex();
				if (sampleUs > endUs) {
					// this track is done; the others may still have samples up to endUs
					extractor.unselectTrack(track);
					continue;
				}
				if (firstUs < 0) {
					firstUs = sampleUs;
				}
				info.presentationTimeUs = sampleUs - firstUs;
				info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
						? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
				muxer.writeSampleData(muxerTrack[track], buffer, info);
				extractor.advance();
			}
			muxer.stop();
			muxer.release();
			extractor.release();
			return dst.getAbsolutePath();
		} catch (Exception e) {
			Log.e("TrimVideoUtils", "can't trim " + srcPath, e);
			try {
				if (muxer != null) {
					muxer.release();
				}
			} catch (Exception ignored) {
			}
			extractor.release();
			dst.delete();
			return srcPath;
		}
	}
}
