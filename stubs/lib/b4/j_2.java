/* Stand-in for a merged library runtime type handed to PeerResources kind 4 (type only). */
package b4;

public class j_2 {
}
