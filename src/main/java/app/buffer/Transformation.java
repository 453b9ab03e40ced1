package app.buffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation { Resource transform(Resource resource, Options decodeOptions); }
