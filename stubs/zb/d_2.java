// Stand-in for the Getui push SDK's command result message.
package zb;

public class d_2 {
}
