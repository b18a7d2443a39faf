/*
 * Shows a feedback form in Jetpack Compose and passes what the user typed to an email app.
 * onCreate wraps FeedbackSection in the app theme. FeedbackSection keeps the comment, email and
 * phone text as remembered state and lays out a top bar, three input fields and a submit button.
 * TextFieldLabelItem draws the small icon-and-caption row above the email and phone fields.
 * Nothing is stored or validated here: the back icon finishes the activity, and submit builds a
 * mailto intent whose body joins the three values.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Holds no fields of its own, so all form data lives in the Compose state created inside
 * FeedbackSection.
 */
class FeedBackActivity : CoreBaseActivity() {

    /**
     * super.onCreate runs first so the base activity's setup is done before setContent installs
     * the Compose tree.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValsaNorADASDashcamTheme {
                // Called inside the theme so every MaterialTheme.colors and typography read in the
                // form resolves to this theme's values.
                FeedbackSection()
            }
        }

    }

    /**
     * Reading a holder's .value inside a child lambda makes that child recompose when the value
     * changes.
     */
    @Composable
    fun FeedbackSection() {
        // These holders use remember, which keeps them across recompositions but not across
        // activity recreation. When the activity is recreated, the fields start empty again.
        var comment = remember { mutableStateOf("") }
        var email = remember { mutableStateOf("") }
        var phoneNo = remember { mutableStateOf("") }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = resources.getString(R.string.send_feedback),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.subtitle1,
                            fontSize = 20.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            finish()
                        }) {
                            // Color.Unspecified draws the back drawable in its own colours instead
                            // of tinting it with the current content colour.
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.icon_back),
                                contentDescription = resources.getString(R.string.back),
                                tint = Color.Unspecified
                            )
                        }
                    },
                    actions = {
                        Spacer(Modifier.size(48.dp))
                    },
                    backgroundColor = MaterialTheme.colors.onPrimary,
                )
            }
        ) { innerPadding ->
            val keyboardController = LocalSoftwareKeyboardController.current
            // The Done action of all three fields uses this focus manager and the keyboard
            // controller above it. The controller can be null, hence the safe calls.
            val focusManager = LocalFocusManager.current
            // Holds the comment's line count: the number of newlines plus one. An empty comment
            // counts as 1 line and "a\nb" counts as 2. The count chooses the keyboard's action
            // key: Next below 10 lines, Done at 10 or more.
            val lineNumber = remember {
                mutableStateOf(1)
            }
            // Attached only to the comment field, so the Next action can keep focus there after it
            // appends a line break.
            var requester = remember {
                FocusRequester()
            }
            // The whole form is one item in this column, so it scrolls as a single block when the
            // keyboard takes up screen space. The 16dp padding and the Scaffold's innerPadding add
            // together.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .padding(innerPadding)
            ) {
                item {
                    // The field is fixed at 200dp high and shows at most 10 lines. Text beyond
                    // that scrolls inside the field and is still sent.
                    OutlinedTextField(
                        value = comment.value,
                        onValueChange = {
                            comment.value = it
                            lineNumber.value = it.count { it == '\n' } + 1
                        },
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .fillMaxWidth()
                            .height(200.dp)
                            .focusRequester(requester)
                            .focusable(),
                        label = {
                            Text(text = "Comment")
                        },
                        keyboardOptions = KeyboardOptions(
                            imeAction = if (lineNumber.value < 10) ImeAction.Next else ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            },
                            onNext = {
                                // "Next" inserts a new line until the comment reaches 10 lines
                                if (lineNumber.value < 10) {
                                    // The line break is always appended at the end of the text,
                                    // not at the cursor.
                                    comment.value += "\n"
                                    // The count is taken again from the full text rather than
                                    // incremented, so it matches the count in onValueChange. For
                                    // example, 8 newlines (9 lines) become 9 newlines (10 lines),
                                    // and on the next recomposition the action key changes to
                                    // Done.
                                    lineNumber.value = comment.value.count { it == '\n' } + 1
                                    // Asks for focus again so the keyboard stays on the comment
                                    // field after the edit.
                                    requester.requestFocus()
                                }
                            }
                        ),
                        maxLines = 10,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = getColors().secondary,
                            cursorColor = getColors().primary,
                            focusedIndicatorColor = getColors().primary,
                            focusedLabelColor = getColors().primary
                        )
                    )
                    // These spacers set the vertical rhythm: 24dp after the comment, 16dp between
                    // the contact blocks, and 32dp before the button.
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "Contact Details",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The caption sits outside the field because the field's own label slot shows
                    // an example value.
                    TextFieldLabelItem(
                        painterResource(R.drawable.icon_mail),
                        text = "Email"
                    )
                    // singleLine makes the Enter key fire the action key instead of inserting a
                    // newline. KeyboardType.Email only changes the keyboard layout, so the value
                    // is sent exactly as typed, even if empty.
                    OutlinedTextField(
                        value = email.value,
                        onValueChange = {
                            email.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text(
                                text = "ex: user@mail.example",
                                fontSize = 11.sp
                            )
                        },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = getColors().primary,
                            focusedIndicatorColor = getColors().primary,
                            focusedLabelColor = getColors().primary
                        )
                    )
                    // Separates the email block from the phone block.
                    Spacer(modifier = Modifier.height(16.dp))

                    TextFieldLabelItem(
                        painterResource(R.drawable.icon_phone),
                        text = "Phone No"
                    )
                    // KeyboardType.Phone only offers a dial-pad style keyboard. Any characters the
                    // keyboard allows are kept and sent unchanged.
                    OutlinedTextField(
                        value = phoneNo.value,
                        onValueChange = {
                            phoneNo.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text(
                                text = "ex: 5550100123",
                                fontSize = 11.sp
                            )
                        },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = getColors().primary,
                            focusedIndicatorColor = getColors().primary,
                            focusedLabelColor = getColors().primary
                        )
                    )
                    Spacer(modifier = Modifier.height(32.dp))

                    // The full-width Box gives Alignment.Center room to centre the fixed 200dp
                    // button horizontally.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The clip rounds the button to 16dp corners. The colours set only its
                        // background, so the label uses the default content colour for that
                        // background.
                        Button(
                            modifier = Modifier
                                .width(200.dp)
                                .height(46.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .align(Alignment.Center),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = getColors().primary
                            ),
                            onClick = {
                                // Sent to support the way AboutActivity's contact rows reach it: a
                                // mailto: intent, offered only to apps that handle email.
                                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    // The recipient comes from a string resource, and the mailto
                                    // scheme limits the offered apps to email handlers.
                                    data = Uri.parse("mailto:${getString(R.string.support_email_address)}")
                                    // The subject reuses the same string as the screen title.
                                    putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.send_feedback))
                                    // The body is the comment, a blank line, and then the contact
                                    // lines. For example, comment "Great app", email "a@b" and an
                                    // empty phone give "Great app\n\nEmail: a@b\nPhone No: ".
                                    // Empty fields still produce their label lines.
                                    putExtra(Intent.EXTRA_TEXT, "${comment.value}\n\nEmail: ${email.value}\nPhone No: ${phoneNo.value}")
                                }
                                startActivity(emailIntent)
                            },
                        ) {
                            // This label only appears on the button. The submit action sits in
                            // onClick above.
                            Text(
                                text = "SUBMIT",
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for the email and phone captions. The content description is built from the caption, so
     * "Email" becomes "Email icon" for accessibility services.
     */
    @Composable
    fun TextFieldLabelItem(icon: Painter, text: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No tint is passed, so the drawable is tinted with the current content colour at
            // 14dp.
            Icon(
                painter = icon,
                contentDescription = "$text icon",
                modifier = Modifier.size(14.dp)
            )
            // The 8dp gap separates the icon from the caption, and the Row centres both
            // vertically.
            Spacer(modifier = Modifier.width(8.dp))
            // Uses subtitle1, the same style as the "Contact Details" heading, with the default
            // weight instead of SemiBold.
            Text(
                text = text,
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}
