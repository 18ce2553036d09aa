// Stand-in for the ad network SDK's ad listener: a received, a failed (with its error), b presented,
// c dismissed, d left the application.
package com.google.ads;

public interface c_2 {
	void a(a_2 ad);

	void a(a_2 ad, e_2 error);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);
}
