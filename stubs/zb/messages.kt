// Stand-ins for the Getui push SDK's command result (d_2) and notification (e_2) messages.
package zb

class d_2
class e_2
