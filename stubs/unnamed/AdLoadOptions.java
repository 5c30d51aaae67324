/* Stand-in for the ad SDK's load options, passed through to the loaders; the stand-in has none. */
package unnamed;

public class AdLoadOptions {
}
