// Stand-in for the Getui push SDK's pass-through message: j() task id, g() message id, h() payload.
package zb;

public record g_2(String j, String g, byte[] h) {
}
