/*
 * Stand-in for the ShareSDK framework, which can't be had here: a share platform, known by name.
 */
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
