/**
 * Holds user-facing texts for a scrolling-ticker application as parallel String arrays, with one
 * slot per supported language, so a single language number picks the matching text out of any of
 * them. The slot order is set by languageNames, running from the Tieng Viet entry at 0 to Español
 * at 7. Like any interface field, each array is implicitly public, static and final, which fixes
 * the reference but still lets any code overwrite elements. The two-level group arrays near the
 * end put related per-language arrays into fixed orders, so lookups take two indexes: first the
 * item, then the language.
 */
public interface LocalizedStrings {
    /**
     * Defines the language index used by each per-language array here: position i holds the text
     * for languageNames[i], so index 2 selects the German entries throughout, e.g. exitLabels[2]
     * is "Beenden". Valid indexes run 0 to 7; any other value throws
     * ArrayIndexOutOfBoundsException rather than falling back to a default language.
     */
    public String[] languageNames = {"Tieng Viet", "Français", "Deutsch", "Italiano", "Polski", "Português", "Русский", "Español"};
    /**
     * Heading for the language chooser, written in each language itself. Its contents equal
     * languageMenuLabels, but it is a separate array object, so writing an element here changes
     * neither that array nor effectOptionGroups. Many entries in this interface hold non-ASCII
     * letters written literally, so the source must be compiled with the encoding the file is
     * saved in, such as UTF-8, or those texts come out garbled.
     */
    public String[] languageLabels = {"Ngon ngu", "Langue", "Sprache", "Lingua", "Język", "Idioma", "Яэык", "Lenguaje"};
    
    /**
     * Main-menu entry labels start here. Their lengths vary widely across slots, e.g. "Chay" has 4
     * characters while the Spanish "Mostrar en pantalla" has 19, so anything laying them out must
     * measure each string rather than assume one width.
     */
    public String[] displayLabels = {"Chay", "Afficher", "Anzeige", "Schermo", "Wyświetlacz", "Exibir", "Показать", "Mostrar en pantalla"};
    /**
     * Label for the entry that opens message editing. It is a separate object from
     * textInputLabels, and the two differ in the German and Spanish slots.
     */
    public String[] setTextLabels = {"Viet chu", "Définir le texte", "Texteinstellung", "Imposta Testo", "Ustaw tekst", "Crie seu Texto", "Задать текст", "Determinar texto"};
    /**
     * Settings menu label. It matches preferencesLabels except in slot 7, so the two arrays are
     * not interchangeable for Spanish.
     */
    public String[] settingsLabels = {"Cai dat", "Paramètres", "Einstellungen", "Impostazioni", "Ustawienia", "Configurações", "Настройки", "Configuración"};
    /**
     * Label for the help entry, whose body text is the same-index slot of helpTexts if the two are
     * shown together.
     */
    public String[] instructionsLabels = {"Huong dan", "Instructions", "Anleitung", "Istruzioni", "Instrukcje", "Instruções", "Инструкции", "Instrucciones"};
    /**
     * About-entry label. The French slot repeats the word used as a heading in disclaimerLabels.
     */
    public String[] aboutLabels = {"Gioi thieu", "Avertissement", "Über uns", "Info", "Informacja", "Sobre", "О программе", "Acerca de"};
    /**
     * Label for leaving the application; like the other menu arrays, it is read purely by language
     * index.
     */
    public String[] exitLabels = {"Thoát", "Fin", "Beenden", "Esci", "Zamknij", "Sair", "Выход", "Salida"};
    /**
     * Spread over two source lines, but still one array of eight slots in the same language order
     * as the rest.
     */
    public String[] moreGamesLabels = {"More Games", "Plus de Jeux", "Weitere Spiele", "Altri Giochi",
                                                  "Więcej Gier", "Mais Jogos", "еще игр", "Más Juegos"};
    
    /**
     * Same contents as languageLabels. This array, not that one, is the object stored as row 0 of
     * effectOptionGroups.
     */
    public String[] languageMenuLabels = {"Ngon ngu", "Langue", "Sprache", "Lingua", "Język", "Idioma", "Яэык", "Lenguaje"};
    /**
     * Scroll-speed option label, and row 1 of effectOptionGroups.
     */
    public String[] speedLabels = {"Toc do", "Vitesse", "Geschwindigkeit", "Velocità", "Prędkość", "Velocidade", "Скорость", "Velocidad"};
    /**
     * Blink option label, and row 2 of effectOptionGroups.
     */
    public String[] blinkLabels = {"Nhâp nháy", "Effet clignotant", "Blinken", "Intermittenza", "Miganie", "Piscar", "Мигание", "Parpadeo"};
    /**
     * Light-colour option label, and row 3 of effectOptionGroups.
     */
    public String[] colorLabels = {"Màu", "Couleur", "Farbe", "Colore", "Kolor", "Cor", "Цвет", "Color"};
    /**
     * Border option label, and row 4 of effectOptionGroups.
     */
    public String[] borderLabels = {"Khung", "Bordure", "Rahmen", "Margine", "Ramka", "Borda", "Рамка", "Borde"};
    /**
     * Light-shape option label, and row 5 of effectOptionGroups. Slots 1, 3, 5 and 7 hold equal
     * text but remain separate slots, so each can be edited on its own.
     */
    public String[] shapeLabels = {"Kieu", "Forme", "Form", "Forma", "Kształt", "Forma", "Форма", "Forma"};
    /**
     * Six rows indexed first by option and then by language, e.g. effectOptionGroups[3][1] reaches
     * colorLabels[1], "Couleur". The rows are references to the arrays above, not copies, so a
     * change to speedLabels[0] also shows as effectOptionGroups[1][0]. The declaration must stay
     * below its members, because naming them earlier in an initializer is an illegal forward
     * reference in Java.
     */
    public String[][] effectOptionGroups = {languageMenuLabels, speedLabels, blinkLabels, colorLabels, borderLabels, shapeLabels};
    
    /**
     * Label for returning to the previous screen.
     */
    public String[] backLabels = {"Tro ve", "Retour", "Zurück", "Indietro", "Cofnij", "Voltar", "Назад", "Volver"};
    /**
     * The same "OK" in all eight slots, kept as a per-language array so callers can index it
     * exactly like its neighbours.
     */
    public String[] okLabels = {"OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK"};
    /**
     * Label for abandoning a dialog without applying it, paired with okLabels by the same language
     * index.
     */
    public String[] cancelLabels = {"Huy", "Annuler", "Ende", "Cancella", "Skasuj", "Cancelar", "Отмена", "Cancelar"};
    
    /**
     * Label for the message-editing action. Its widest slot, "Modifica il testo", runs to 17
     * characters.
     */
    public String[] editLabels = {"Sua", "Modifier le texte", "Text ändern", "Modifica il testo", "Edytuj tekst",
                                              "Editar Texto", "Правка текста", "Editar texto"};
    
    public String[] productDescriptions = {"The Mobile Flicker Ticker turns your mobile phone into an incredible scrolling ticker and lets you stand out in the crowd! Display your feelings, thoughts and opinions with colours, cool shapes and funky borders. Bring your mobile phone to life and get noticed with the Mobile Flicker Ticker.",
                                                       "Sortez du lot\u00a0! Mobile Flicker Ticker transforme votre téléphone portable en le faisant palpiter au gré de vos émotions et de vos pensées. Affichez votre état d’esprit en couleur avec des formes cool et des bordures funky. Mettez de la vie dans votre téléphone et ne passez pas inaperçu avec Mobile Flicker Ticker.",
                                                       "Der Mobile Flicker Ticker verwandelt dein Handy in einen unglaublichen scrollenden Ticker und hebt dich aus der Masse heraus! Zeige deine Gefühle, Gedanken und Meinungen mit Farben, coolen Formen und glitzernden Umrahmungen. Erwecke dein Handy zum Leben und mache dich mit dem Mobile Flicker Ticker bemerkbar.",
                                                       "Il Mobile Flicker Ticker trasforma il tuo cellulare in un incredibile schermo con testo a scorrimento per farti distinguere tra la folla! Visualizza sensazioni,  pensieri e idee con colori, forme divertenti e margini originali. Vivacizza il tuo cellulare e fatti notare con il Mobile Flicker Ticker.",
                                                       "Mobile Flicker Ticker zamienia twoją komórkę w fantastyczny przesuwajcy się ticker, który pozwoli ci odróżniać się w tłumie! Możesz wyświetlać swoje uczucia, myśli i opinie za pomocą kolorów, śmiesznych obrazków i fajnych ramek. Z Mobile Flicker Ticker ożywisz swoją komórkę i zwrócisz na siebie uwagę.",
                                                       "O Mobile Flicker Ticker transforma seu telefone celular em um scrolling ticker e permite que você se destaque na multidão! Exponha seus sentimento, pensamentos e opiniões com cores, formas legais e bordas iradas. Dê vida ao seu celular e se sobressaia com o Mobile Flicker Ticker.",
                                                       "Mobile Flicker Ticker \u043f\u0440\u0435\u0432\u0440\u0430\u0429\u0430\u0435\u0442 Ваш Мобильный в настоящий тиккер с бегущей строкой,какого нет у других! Выражайте свои чувства, мысли и мнения с помощью цветов, особых форм и забавных рамок. Оживите свой мобильный и \u0432\u044b\u04344\u0435\u043b\u0438\u0442\u0435\u0441\u044c из толпы со своим Mobile Flicker Ticker",
                                                       "¡El Mobile Flicker Ticker convierte a su teléfono móvil en un 'ticker' o pantalla con cinta de información de desplazamiento increíble y le permite destacarse entre la muchedumbre! Muestre sus sentimientos, pensamientos y opiniones con colores, formas modernas y bordes simpáticos. Inyéctele vida a su teléfono móvil y hágase notar con el Mobile Flicker Ticker."};
    
    /**
     * Title text for setting a message. It is separate from setTextLabels, and its German slot
     * reads "Text eingeben" where that array reads "Texteinstellung".
     */
    public String[] textInputLabels = {"Viet chu", "Définir le texte", "Text eingeben", "Imposta testo", "Ustaw tekst",
                                                   "Crie seu Texto", "Задать Текст", "Determine el texto"};
    
    public String[] helpTexts = {"Mobile Flicker Ticker allows you to set up to five different ticker messages, each ticker message can have up to 200 characters! Displaying your ticker message is simple, just use the check boxes to select the ticker message you want, you can also select to display the current time and date. To edit the ticker message click on the text and away you go. Use the editor to make changes and switch between different character sets, upper case and lower case.",
                                                 "Mobile Flicker Ticker vous permet de définir jusqu’à cinq messages défilants différents de  200 caractères\u00a0chacun ! Pour afficher votre message défilant c’est très simple, il suffit de cocher le message de votre choix. Vous pouvez aussi afficher la date et l’heure. Pour modifier le message défilant cliquez sur le texte, c’est tout. Utilisez l’éditeur pour faire les modifications et changer les jeux de caractères ou passer en majuscules ou en minuscules.",
                                                 "Der Mobile Flicker Ticker erlaubt es dir, bis zu fünf unterschiedliche Ticker-Mitteilungen anzuzeigen. Jede kann bis zu 200 Zeichen haben! Das Anzeigen deiner Ticker-Mitteilung ist einfach. Klicke auf das jeweilige Kästchen, um die gewünschte Mitteilung auszuwählen. Du kannst aber auch wählen, dass Uhrzeit und Datum angezeigt werden. Um die Ticker-Mitteilung zu ändern, klicke auf den Text und los geht's. Nutze den Editor, um die Änderungen einzugeben und zwischen verschiedenen Zeichensätzen sowie Groß- und Kleinschreibung zu wechseln.",
                                                 "Mobile Flicker Ticker ti consente di impostare fino a cinque diversi messaggi a scorrimento, ogni messaggio può contenere fino a 200 caratteri! Visualizzare il tuo messaggio a scorrimento è semplice: basta selezionare le caselle per scegliere il messaggio a scorrimento desiderato, inoltre è possibile visualizzare data e ora. Per modificare il messaggio a scorrimento basta cliccare sul testo. Usa l'editor per fare dei cambiamenti e spostarti tra diversi tipi di caratteri, maiuscolo e minuscolo.",
                                                 "Mobile Flicker Ticker pozwoli ci ustawić do pięciu różnych ticker wiadomości, z których każda może zawierać do 200 liter. Wyświetlanie twoich ticker wiadomości jest łatwe, po prostu użyj pola selekcji aby wybrać wiadomość, którą chcesz wyświetlić. Możesz również wybrać czy chcesz wyświetlić bieżący czas i datę. Aby edytować ticker wiadomość, po prostu kliknij na tekst. Użyj Edytora aby dokonać zmian i przejść z jednego zestawu liter do innego, z małych liter na duże.",
                                                 "O Mobile Flicker Ticker permite que você crie até cinco mensagens ticker, cada mensagem ticker pode ter até 200 caractéres! Exibir sua mensagem ticker é simples, basta utilizar a função marcar para selecionar a mensagem ticker que você quer. Você também pode selecionar a exibição da data e da hora atual. Para editar a mensagem ticker clique no texto e pronto. Utilize o editor para fazer as alterações e troque letras maiúsculas e minúsculas. ",
                                                 "Mobile Flicker Ticker позволяет установить до пяти сообщении тиккера, каждое до 200, символов длиной! Любое сообщение тиккера можно логко  показать для, этого надо поставить галочку  у  нужного сообщение при этом можно также \u0432\u044b\u0431\u0440\u0430\u0440\u044c показ времени и даты, Чтобы изменить сообщение тиккера, щелкните по  тексту, и  все  готово.  Вносите \u0438\u0437\u043c\u0435\u043d\u0435\u0438\u044f с помощью редактора выбирая язык символы ввода и  регистр",
                                                 "¡Mobile Flicker Ticker le permite determinar hasta cinco distintos textos de mensajes tipo cinta de información, cada mensaje 'ticker' puede tener hasta 200 caracteres! Mostrar su mensaje tipo cinta de información en pantalla es fácil, use los casilleros que se tildan para seleccionar el mensaje tipo cinta de información que desee, también puede realizar una selección para que muestre en pantalla la hora y la fecha. Para editar el mensaje tipo cinta de información haga clic en el texto y ya está. Use el editor para hacer cambios y variar de tipos de caracteres, mayúsculas y minúsculas"};
    
    /**
     * Settings heading that differs from settingsLabels only in the Spanish slot, "Parámetros"
     * versus "Configuración".
     */
    public String[] preferencesLabels = {"Cai dat", "Paramètres", "Einstellungen", "Impostazioni", "Ustawienia",
                                                     "Configurações", "Настройки", "Parámetros"};
    
    /**
     * Paragraphs describing the customisable speed, blinking, colour, shape and border options
     * that effectOptionGroups labels. They are read by language index like every other array.
     */
    public String[] customizationDescriptions = {"Mobile Flicker Ticker gives you the unique ability to customise your ticker messages in a variety of exciting ways, including altering both the text behaviour and appearance. The text itself can be set to scroll at different speeds and can also be set to blink on and off as it scrolls. The ticker message lights can also be changed by setting the colour and shape. To really make your messages stand out and have impact, you can select from several artistic borders, or you may choose to have no border at all.",
                                                            "Mobile Flicker Ticker vous permet de personnaliser vos messages de mille façons, en modifiant à la fois le comportement du texte et son apparence. Le texte peut défiler à différentes vitesses et même clignoter tout en défilant. Vous pouvez changer la couleur et la forme des petites lumières. Pour que votre message se remarque et pour qu’il fasse de l’effet vous pouvez l’entourer d’une bordure artistique au choix ou vous pouvez décider de le laisser sans aucune bordure.",
                                                            "Der Mobile Flicker Ticker gibt dir die einzigartige Möglichkeit, deine Ticker-Mitteilungen individuell in vielerlei Weisen anzupassen, wobei du sowohl das Textverhalten als auch das Erscheinungsbild ändern kannst. Der Text selbst kann auf verschiedene Abroll-Geschwindigkeiten eingestellt werden, und man kann ihn auch blinken lassen, während er abrollt. Die Lichter der Ticker-Mitteilung können auch durch Einstellung von Farbe und Form geändert werden. Um deine Mitteilungen wirklich herauszuheben und ihnen Nachdruck zu verleihen, kannst du unter verschiedenen kunstvollen Einrahmungen wählen, oder du kannst sie ganz ohne Rahmen anzeigen lassen.",
                                                            "Mobile Flicker Ticker ti offre la possibilità unica di personalizzare i tuoi messaggi a scorrimento in una varietà di modi interessanti, compresa l'alterazione di comportamento e aspetto del testo. Si può anche impostare il testo stesso per farlo scorrere a diverse velocità o per farlo lampeggiare mentre scorre. Si possono cambiare le luci del messaggio a scorrimento impostandone colore e forma. Per fare in modo che i tuoi messaggi risaltino e facciano effetto, è possibile selezionare diversi margini artistici, oppure decidere di non sceglierne nessuno.",
                                                            "Jedynie Mobile Flicker Ticker pozwala ci personalizować wiadomości ticker na wiele różnych ekscytujących sposobów, łącznie ze zmianą  zachowania jak i wyglądu tekstu. Sam tekst można ustawić tak aby się przesuwał z różną prędkością a także aby migał jak się przesuwa. Podświetlanie wiadomości ticker również można zmieniać ustawiając różne kolory i kształty. Aby twoje wiadomości naprawdę się wyróżniały i robiły wrażnie, możesz wybrać spośród wielu artystycznych ramek albo możesz zdecydować nie mieć żadnej.",
                                                            "O Mobile Flicker Ticker lhe dá a habilidade única de personalizar suas mensagens ticker de diversas formas diferentes, incluindo alterar a aparência e o formato do texto. O texto em si pode ser ajustado para rolar em velocidades diferentes e também pode ficar piscando enquanto rola. As luzes da mensagem ticker também podem ser alteradas com um ajuste de cores e formas. Para fazer com que sua mensagem realmente se destaque e impressione, você pode selecionar várias bordas artísticas, ou você pode não utilizar borda alguma.",
                                                            "Mobile Flicker Ticker предоставляет  уникальную возможность оформлять \u0412\u0430\u0428\u0438 сообЩения тиккера множеством замечательных способов, в том чиспе текстом с различными эффектами и стилями Можно установить разные при пер, емотке. Огни сообщения тиккера можно, выбрать одну из нескольких художест, венных рамок, или \u0432\u043e\u043e\u0431\u0449\u0435 отказаться от \u0440\u0430\u043c\u0453a\u0438",
                                                            "El Mobile Flicker Ticker le brinda la singular posibilidad de adaptar sus mensajes del tipo cinta de información de muchas maneras interesantes, incluso alterando el comportamiento y la apariencia del texto. El texto mismo puede predeterminarse para que se desplace a distintas velocidades y también puede predeterminarse para que parpadee mientras se desplaza. También pueden cambiarse las luces del mensaje 'ticker' determinando el color y la forma. Para que sus mensajes se destaquen y tengan impacto, puede seleccionar distintos bordes artísticos o puede elegir no colocarles borde alguno."};
    
    public String[] disclaimerLabels = {"Disclaimer:", "Avertissement\u00a0:", "Impressum:", "Esclusione della responsabilità:",
                                                    "Zwolnienie od odpowiedzialności:", "Ressalva:", "Ограничение ответственности:", "Renuncia de responsabilidades:"};
    
    /**
     * Developer credit lines. Some slots end in a colon or a trailing space, so text built by
     * concatenation or compared for equality should not assume the entries are trimmed.
     */
    public String[] developerCredits = {"San pham cua Acme Labs", "Développé par Acme Labs, division de Examplesoft Ltd.",
                                                    "Entwickelt von Acme Labs, einem Unternehmen der Examplesoft Ltd.:", "Sviluppato da Acme Labs, una divisione di Examplesoft Ltd.",
                                                    "Program opracowany przez Acme Labs, oddział Examplesoft Ltd.", "Desenvolvido por Acme Labs, uma divisão da Examplesoft Ltd.",
                                                    "Разработчик: Acme Labs, подразделение Examplesoft Ltd.", "Desarrollado por Acme Labs, una división de Examplesoft Ltd. "};
    
    /**
     * Notice strings hold the © sign as a literal character, and their form differs by slot: the
     * Polish entry adds a holder name after the mark, while the others stop at it.
     */
    public String[] copyrightNotices = {"Copyright ©2011", "Copyright ©2011", "Copyright ©2011",
                                                    "Copyright ©2011", "Prawo autorskie ©2009 Examplesoft Ltd.", "Copyright ©2011", "© 2011", "Copyright ©2011"};
    
    /**
     * Reserved-rights line, read by the same language index as the notice above it.
     */
    public String[] rightsLabels = {"Viet hoa boi SampleTeam", "Tous droits réservés", "Alle Rechte vorbehalten",
                                                "Tutti i diritti riservati", "Wszystkie prawa zastrzeżone", "Todos os direitos reservados", "Все права защищены", "Todos los derechos reservados"};
    
    /**
     * Restriction paragraphs on copying and distribution, one per language, in the same slot order
     * as the other arrays.
     */
    public String[] copyrightWarnings = {"Moi sao chep deu phai ghi ro nguon goc cua phan mem. Ban quyen duoc bao ve boi cong ty Examplesoft. Upload boi www.downloads.example.",
                                                     "Toute reproduction, modification, distribution ou diffusion publique de ce logiciel sans autorisation écrite de la part de Examplesoft Ltd. est strictement interdite.",
                                                     "Jede Vervielfältigung, Modifizierung, Verbreitung oder öffentliche Aufführung dieser Software ohne schriftliche Genehmigung der Examplesoft Ltd. ist streng verboten.",
                                                     "È severamente proibita qualunque riproduzione, modifica, distribuzione o diffusione pubblica di questo software senza autorizzazione scritta di Examplesoft Ltd. ",
                                                     "Kopiowanie, modyfikacja, rozpowszechnianie lub pokaz niniejszego programu w miejscach publicznych bez pisemnej zgody Examplesoft Ltd. są surowo zabronione.",
                                                     "Toda e qualquer cópia, modificação, distribuição ou exibição pública deste programa, sem o prévio consentimento por escrito da Examplesoft Ltd., é estritamente proibida.",
                                                     "Любое копирование, изменение, распространение или широкий показ данного программного обеспечения без письменного согласия Examplesoft Ltd. строго запрещены.",
                                                     "Se encuentra estrictamente prohibido copiar, modificar, distribuir o exhibir en público este software sin el consentimiento escrito de Examplesoft Ltd."};
    
    /**
     * Short one-line product descriptions. The French slot contains a double space that a renderer
     * would show as written.
     */
    public String[] taglines = {"Bang dien tu mobile la phan mem mien phi", "Mobile Flicker Ticker est un  produit innovant", "Mobile Flicker Ticker ist ein innovatives Produkt.",
                                            "Mobile Flicker Ticker è una novità.", "Mobile Flicker Ticker jest nowym produktem rozrywkowym.", "Mobile Flicker Ticker é um produto voltado para o entretenimento.", "Mobile Flicker Ticker зто новый продукт", "Mobile Flicker Ticker es un producto novedoso."};
    
    /**
     * No-warranty and liability paragraphs, one per language, in the same slot order.
     */
    public String[] warrantyDisclaimers = {"Do vay, Examplesoft khong chiu trach nhiem moi hu hong va nhung su co do phan mem gay ra. Examplesoft co quyen mien tru trach nhiem khi ban su dung phan mem.",
                                                       "Ce logiciel est fourni sans garantie d’aucune sorte. Examplesoft Limited ne pourra être tenu pour responsable d’aucun dommage accidentel ou consécutif  à l’utilisation de ce logiciel.",
                                                       "Auf diese Software gibt es keinerlei Garantie. Examplesoft Limited übernimmt keine Haftung für eventuelle  Folgeschäden oder Nebenwirkungen, die mit der Nutzung dieser Software in Verbindung stehen.",
                                                       "Questo programma viene fornito senza alcuna garanzia. Examplesoft Limited non si assume alcuna responsabilità per danni conseguenti o incidentali  relativi all'uso di questo programma.",
                                                       "Niniejszy program nie podlega gwarancji.  Examplesoft Limited nie ponosi odpowiedzialności za straty i przypadkowe zniszczenia wynikające z użytkowania programu.",
                                                       "Este programa é fornecido sem nenhum tipo de garantia. A Examplesoft Limitada não se responsabiliza por nenhum dano consecutivo ou acidental relacionado ao uso deste programa.",
                                                       "Данное программное обеспечение предоставлено без какой-либо гарантии. Examplesoft Limited не несет ответственности за любой производный или косвенный ущерб, связанный с использованием Вами данной программы.",
                                                       "Este software se suministra sin garantía de ningún tipo. Examplesoft Limited no será responsable por ningún daño consecuente o incidental que resulte o relacionado con el uso de este software."};
    
    /**
     * The same brand text in all eight slots, stored per language so display code can index it
     * uniformly.
     */
    public String[] brandNames = {"MobileLED", "MobileLED", "MobileLED", "MobileLED", "MobileLED",
                                              "MobileLED", "MobileLED", "MobileLED"};
    
    /**
     * The same web address in all eight slots, kept per language for uniform lookup.
     */
    public String[] websiteUrls = {"www.ticker.example", "www.ticker.example", "www.ticker.example", "www.ticker.example",
                                               "www.ticker.example", "www.ticker.example", "www.ticker.example", "www.ticker.example"};
    
    /**
     * Company description paragraphs, one per language, in the same slot order.
     */
    public String[] companyDescriptions = {"Examplesoft Limited (ASX:XYZ), an Australian publicly listed company, is a global mobile content and entertainment provider. Examplesoft aggregates, develops and distributes a diverse range of mobile content and entertainment including music, games, video, information services, graphics and applications.",
                                                       "Examplesoft Limited (ASX XYZ) est une société australienne cotée en bourse, spécialisée dans les divertissements et la fourniture de contenu mobile.  Examplesoft rassemble, développe et distribue une grande variété de contenu mobile et de divertissement avec de la musique, des jeux, des vidéos, des services d’information, des graphiques et d’autres applications.",
                                                       "Examplesoft Limited (ASX:XYZ) ist eine börsennotierte australische Aktiengesellschaft und globaler Inhalts- und Unterhaltungsanbieter für Mobiltelefonie. Examplesoft aggregiert, entwickelt und vertreibt ein breites Spektrum von Artikeln wie Musik, Spiele, Videos, Informationsdienste, Bilder und Anwendungen.",
                                                       "Examplesoft Limited (ASX:XYZ), azienda australiana quotata in borsa, è un fornitore mondiale di contenuti e intrattenimento per cellulari. Examplesoft riunisce, sviluppa e distribuisce una vasta gamma di contenuti e intrattenimento per  cellulari che comprende musica, giochi, video, servizi di informazione, grafica e applicazioni.",
                                                       "Examplesoft Limited (ASX:XYZ), firma zarejestrowana w Australii, jest światowym producentem programów i materiałów rozrywkowych dla telefonów komórkowych.  Examplesoft skupia, opracowuje i rozpowszechnia szeroki wachlarz oprogramowania i materiałów rozrywkowych dla telefonów komórkowych takich jak muzyka, gry, programy wideo, serwis informacyjny, grafika i inne aplikacje.",
                                                       "Examplesoft Limited (ASX:XYZ), uma empresa australiana de capital aberto, é uma fornecedora mundial de conteúdo e entretenimento para telefone celulares. A Examplesoft agrega, desenvolve e distribui um variada gama de conteúdo e entretenimento para telefones celulares, incluindo músicas, jogos, vídeos, serviços de informação, gráficos e aplicativos.",
                                                       "Examplesoft Limited (ASX:XYZ), австралийская открыто котирующаяся компания, является глобальным поставщиком мобильного контента и мобильных развлечений. Examplesoft компонует, разрабатывает и распространяет широкий спектр мобильного контента и мобильных развлечений, включая музыку, игры, видео, информационные услуги, графику и приложения.",
                                                       "Examplesoft Limited (ASX:XYZ), una compañía australiana que cotiza en bolsa, es un proveedor de contenido y entretenimiento para celulares a nivel mundial. Examplesoft acumula, desarrolla y distribuye una gama diversa de contenidos y entretenimientos para celulares incluso música, juegos, videos, servicios de información, gráficos y aplicaciones."};
    
    /**
     * Ready-made greeting phrases, one per language.
     */
    public String[] greetings = {"Xin chào", "Bonjour", "Hallo", "Ciao", "Cześć", "Oi", "Привет", "Hola"};
    /**
     * A second ready-made phrase, one per language.
     */
    public String[] lovePhrases = {"Anh yêu em", "Je t'aime", "Ich liebe dich", "Ti Amo", "Kocham cię", "Eu Te Amo", "Я тебя люблю", "Te amo"};
    /**
     * A third ready-made phrase, one per language. Together with the two arrays above, these hold
     * sample message texts in each language.
     */
    public String[] compliments = {"Ban rat dep", "Tu es magnifique", "Du bist schön", "Sei Bello", "Podobasz mi się", "Você é Linda", "Вь прекрасны", "¡Eres hermosa!"};
    
    /**
     * Each slot joins the product name to a developer credit. The text overlaps developerCredits
     * but is stored separately, so a wording change has to be made in both arrays.
     */
    public String[] creditLines = {"Bang dien tu Mobile, Upload tai WWW.DOWNLOADS.EXAMPLE", "Mobile Flicker Ticker - Développé par Acme Labs, division de Examplesoft Ltd.",
                                               "Mobile Flicker Ticker - Entwickelt von Acme Labs, einem Unternehmen der Examplesoft Ltd.", "Mobile Flicker Ticker - Sviluppato da Acme Labs, una divisione di Examplesoft Ltd.",
                                               "Mobile Flicker Ticker - Program opracowany przez Acme Labs, oddział Examplesoft Ltd.", "Mobile Flicker Ticker - Desenvolvido por Acme Labs, uma divisão da Examplesoft Ltd.",
                                               "Mobile Flicker Ticker - Разработчик : Acme Labs, подразделение Examplesoft Ltd.", "Mobile Flicker Ticker - Desarrollado por Acme Labs, una división de Examplesoft Ltd. "};
    
    /**
     * Weekday abbreviations are not uniform in length or case, e.g. the Vietnamese "Thu 2", the
     * Polish lowercase "pn" and the German "Mon". Date formatting therefore cannot assume
     * three-letter names.
     */
    public String[] mondayLabels = {"Thu 2", "Lun", "Mon", "Lun", "pn", "Seg", "Пон", "Lun"};
    /**
     * Tuesday row, at index 2 of dayLabelGroups.
     */
    public String[] tuesdayLabels = {"Thu 3", "Mar", "Die", "Mar", "wt", "Ter", "Вто", "Mar"};
    /**
     * Wednesday row, at index 3 of dayLabelGroups. The Polish slot begins with a non-ASCII letter.
     */
    public String[] wednesdayLabels = {"Thu 4", "Mer", "Mit", "Mer", "śr", "Qua", "Сре", "Mie"};
    /**
     * Thursday row, at index 4 of dayLabelGroups. Its German entry is only two letters, "Do".
     */
    public String[] thursdayLabels = {"Thu 5", "Jeu", "Do", "Gio", "cz", "Qui", "Чтн", "Jue"};
    /**
     * Friday row, at index 5 of dayLabelGroups.
     */
    public String[] fridayLabels = {"Thu 6", "Ven", "Fr", "Ven", "pt", "Sex", "Птн", "Viei"};
    /**
     * Saturday row, at index 6 of dayLabelGroups, which is the last day row.
     */
    public String[] saturdayLabels = {"Thu 7", "Sam", "Sam", "Sab", "so", "Sáb", "Сбт", "Sab"};
    /**
     * Sunday has the widest spread of lengths here: the Polish slot is the single letter "n",
     * while the Vietnamese slot has 8 characters.
     */
    public String[] sundayLabels = {"Chu nhat", "Dim", "Son", "Dom", "n", "Dom", "Вск", "Dom"};
    /**
     * Seven rows with Sunday first, so the row index counts from Sunday as 0. java.util.Calendar's
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so that value needs one subtracted:
     * Sunday gives dayLabelGroups[0][2], the German "Son". Reordering the rows would shift every
     * day name shown.
     */
    public String[][] dayLabelGroups = {sundayLabels, mondayLabels, tuesdayLabels, wednesdayLabels, thursdayLabels, fridayLabels, saturdayLabels};
    
    /**
     * January row, at index 0 of monthLabelGroups. Month abbreviations vary from three letters up
     * to the 8-character "Tháng 10", so the width of a date string depends on both the language
     * and the month.
     */
    public String[] januaryLabels = {"Tháng 1", "Jan", "Jan", "Gen", "sty", "Jan", "Янв", "Ene"};
    /**
     * February row, at index 1 of monthLabelGroups.
     */
    public String[] februaryLabels = {"Feb", "Fév", "Feb", "Feb", "lut", "Fev", "Фев", "Feb"};
    /**
     * March row, at index 2 of monthLabelGroups. The German slot uses an umlaut.
     */
    public String[] marchLabels = {"Mar", "Mar", "Mär", "Mar", "mar", "Mar", "Мар", "Mar"};
    /**
     * April row, at index 3 of monthLabelGroups.
     */
    public String[] aprilLabels = {"Apr", "Avr", "Apr", "Apr", "kwi", "Abr", "Апр", "Abr"};
    /**
     * May row, at index 4 of monthLabelGroups.
     */
    public String[] mayLabels = {"Tháng 5", "Mai", "Mai", "Mag", "maj", "Mai", "Май", "May"};
    /**
     * June row, at index 5 of monthLabelGroups. The French slot uses four letters, "Juin".
     */
    public String[] juneLabels = {"Tháng 6", "Juin", "Jun", "Giu", "cze", "Jun", "Июн", "Jun"};
    /**
     * July row, at index 6 of monthLabelGroups.
     */
    public String[] julyLabels = {"Tháng 7", "Juil", "Jul", "Lug", "lip", "Jul", "Июл", "Jul"};
    /**
     * August row, at index 7 of monthLabelGroups.
     */
    public String[] augustLabels = {"Tháng 8", "Août", "Aug", "Ago", "sie", "Ago", "Авг", "Ago"};
    /**
     * September row, at index 8 of monthLabelGroups.
     */
    public String[] septemberLabels = {"Tháng 9", "Sep", "Sep", "Set", "wrz", "Set", "Сен", "Sep"};
    /**
     * October row, at index 9 of monthLabelGroups.
     */
    public String[] octoberLabels = {"Tháng 10", "Oct", "Okt", "Ott", "paź", "Out", "Окт", "Oct"};
    /**
     * The Russian slot is written as Unicode escapes. The compiler turns these into characters
     * before parsing, so at run time it behaves like the literal entries beside it.
     */
    public String[] novemberLabels = {"Tháng 11", "Nov", "Nov", "Nov", "lis", "Nov", "\u041d\u043e\u044f", "Nov"};
    /**
     * December row, at index 11 of monthLabelGroups, which is the last month row.
     */
    public String[] decemberLabels = {"Tháng 12", "Déc", "Dez", "Dic", "gru", "Dez", "Дек", "Dic"};
    /**
     * Twelve rows with January at 0, matching the zero-based month that java.util.Calendar returns
     * for its MONTH field. For example, December in German is monthLabelGroups[11][2], which is
     * "Dez". As with the other groups, the rows are shared references, and they must stay declared
     * after the month arrays.
     */
    public String[][] monthLabelGroups = {januaryLabels, februaryLabels, marchLabels, aprilLabels, mayLabels, juneLabels, julyLabels, augustLabels, septemberLabels, octoberLabels, novemberLabels, decemberLabels};
}
