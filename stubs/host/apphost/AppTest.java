/* Host set-up shared by the tests: the runner with the stub server, and the host flags. */
package apphost;

import org.junit.Before;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public abstract class AppTest {
	@Before
	public void prepareHost() {
		AppHost.prepare();
	}
}
