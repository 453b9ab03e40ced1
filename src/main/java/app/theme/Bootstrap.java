package app.theme;

import config.ConfigHolder;

public abstract class Bootstrap {

	static {
		// Reading the field makes sure ConfigHolder is initialized first
		Object v = ConfigHolder.instance;
	}
}
