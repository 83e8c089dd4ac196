package obtelor.shared.dto.app;

import java.io.Serializable;

/**
 * The payload of an SMS feature.
 */
public class SMSRef implements Serializable {

}
