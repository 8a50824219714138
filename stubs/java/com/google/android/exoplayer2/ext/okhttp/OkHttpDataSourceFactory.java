/*
 * Stands in for com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory from ExoPlayer's
 * okhttp extension, which is not served here. Only what playback/LocalPlayerExo.kt calls: the
 * (Call.Factory, userAgent) constructor and DataSource.Factory.createDataSource(). Its DataSources
 * stream over HTTP through the given OkHttp 3 client (so the app's trust manager applies), asking
 * for the DataSpec's position and length with a Range header.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final Call.Factory callFactory;
    @Nullable
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource(callFactory, userAgent);
    }

    private static final class OkHttpDataSource extends BaseDataSource {

        private final Call.Factory callFactory;
        @Nullable
        private final String userAgent;

        @Nullable
        private DataSpec dataSpec;
        @Nullable
        private Response response;
        @Nullable
        private InputStream responseByteStream;
        private boolean opened;
        private long bytesToRead;
        private long bytesRead;

        OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent) {
            super(/* isNetwork= */ true);
            this.callFactory = callFactory;
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.dataSpec = dataSpec;
            bytesRead = 0;
            bytesToRead = 0;
            transferInitializing(dataSpec);

            Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                builder.header("Range", range);
            }
            if (userAgent != null) {
                builder.header("User-Agent", userAgent);
            }
            if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
                builder.header("Accept-Encoding", "identity");
            }

            Response response;
            try {
                response = callFactory.newCall(builder.build()).execute();
            } catch (IOException e) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(
                    e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            }
            this.response = response;
            ResponseBody body = response.body();
            int code = response.code();

            if (!response.isSuccessful()) {
                byte[] errorBody;
                try {
                    errorBody = body != null ? body.bytes() : new byte[0];
                } catch (IOException e) {
                    errorBody = new byte[0];
                }
                Map<String, List<String>> headers = response.headers().toMultimap();
                closeConnectionQuietly();
                IOException cause = code == 416
                    ? new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                    : null;
                throw new HttpDataSource.InvalidResponseCodeException(
                    code, response.message(), cause, headers, dataSpec, errorBody);
            }
            responseByteStream = body.byteStream();

            // A server that ignores the Range header answers 200 with the whole file: skip to the
            // requested position.
            long bytesToSkip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesToRead = dataSpec.length;
            } else {
                long contentLength = HttpUtil.getContentLength(
                    response.header("Content-Length"), response.header("Content-Range"));
                bytesToRead = contentLength != C.LENGTH_UNSET ? contentLength - bytesToSkip : C.LENGTH_UNSET;
            }

            opened = true;
            transferStarted(dataSpec);

            try {
                while (bytesToSkip > 0) {
                    long skipped = responseByteStream.skip(bytesToSkip);
                    if (skipped <= 0) {
                        if (responseByteStream.read() == -1) {
                            throw new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
                        }
                        skipped = 1;
                    }
                    bytesToSkip -= skipped;
                }
            } catch (IOException e) {
                closeConnectionQuietly();
                if (e instanceof DataSourceException) {
                    throw e;
                }
                throw HttpDataSource.HttpDataSourceException.createForIOException(
                    e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            }
            return bytesToRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (bytesToRead != C.LENGTH_UNSET) {
                long remaining = bytesToRead - bytesRead;
                if (remaining == 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                length = (int) Math.min(length, remaining);
            }
            int read;
            try {
                read = responseByteStream.read(buffer, offset, length);
            } catch (IOException e) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(
                    e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_READ);
            }
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRead += read;
            bytesTransferred(read);
            return read;
        }

        @Override
        @Nullable
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return response == null ? Collections.emptyMap() : response.headers().toMultimap();
        }

        @Override
        public void close() {
            if (opened) {
                opened = false;
                transferEnded();
            }
            closeConnectionQuietly();
        }

        private void closeConnectionQuietly() {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            response = null;
            responseByteStream = null;
        }
    }
}
