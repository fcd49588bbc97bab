// Stand-in for the Getui push SDK's notification message.
package zb;

public class e_2 {
}
